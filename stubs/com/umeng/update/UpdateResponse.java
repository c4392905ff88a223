// Stand-in for the umeng update SDK's UpdateResponse: the update offer handed to the listener.
// Callers read none of its fields.
package com.umeng.update;

public class UpdateResponse {
}
