/*
 * Checked exception for a failed file operation; the private form appends a non-null detail in
 * parentheses.
 */
package bytedance.io.exception;

public class FileOperationException extends Exception {
    public FileOperationException() {
    }

    public FileOperationException(String message) {
        super(message);
    }

    private FileOperationException(String message, String detail) {
        super(message + (detail == null?"":" (" + detail + ")"));
    }
}
