/*
 * Holds a resource's id, type, name, url and hash, with no logic.
 */
package com.veldevio.pythoncal.store.model;

import androidx.annotation.Keep;

@Keep
public class Resource {
    public String id;
    public String type;
    public String name;
    public String url;
    public String hash;
}
