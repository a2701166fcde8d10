// Stand-in for the file-transfer library (outside code, not served): holds the host context.
package com.obrevo.file_transfer;

import android.content.Context;

public class FileTransferUtils {
    public static Context context;
}
