/*
 * Plain @Keep field holder for a run's code, stdout, error, text, image and HTML strings.
 */
package com.veldevio.pythoncal.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PythonResult {
    public int code;
    public String stdout;
    public String error;
    public String text;
    public List<String> images;
    public List<String> htmls;

}
