// A small stand-in for Huawei's HMS Scan Kit (com.huawei.hms.hmsscankit), written for this
// project because no registry here serves it.
package com.huawei.hms.hmsscankit;

/**
 * Thrown when a barcode bitmap cannot be built.
 */
public class WriterException extends Exception {

    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
