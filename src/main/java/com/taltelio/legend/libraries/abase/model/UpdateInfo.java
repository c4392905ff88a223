/*
 * Serializable update description with public string fields, so it can travel in an Intent extra.
 */
package com.taltelio.legend.libraries.abase.model;

import java.io.Serializable;

/**
 * Describe app update info
 *
 */
public class UpdateInfo implements Serializable {
    public String url;
    public String versionName;
    public String title;
    public String description;
    public String date;
    public String md5;
}
