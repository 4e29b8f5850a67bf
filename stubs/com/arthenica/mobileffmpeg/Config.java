// Stands in for mobile-ffmpeg's Config (no registry serves it): the constants that callers read.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
}
