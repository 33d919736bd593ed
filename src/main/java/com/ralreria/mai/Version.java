/*
 * Public mutable fields only; VersionCallback reads all of them to drive the update dialog.
 */
package com.ralreria.mai;

/** The backend's answer to the version check. */
public class Version {
    public int version;
    public String title;
    public String message;
    public String link;
    public boolean isForced;
    public boolean isOptional;
}
