// Stands in for mobile-ffmpeg's ExecuteCallback (no registry serves it).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
