/*
 * Serializable response with a numeric code, message text and data kept as a plain string.
 */
package com.taltelio.legend.libraries.abase.model;

import java.io.Serializable;

public class UpdateResponse2 implements Serializable {
    public int code;
    public String message;
    public String data;
}
