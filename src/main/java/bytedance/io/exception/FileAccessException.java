/*
 * Checked exception for a failed file access; the private two-argument form appends a non-null
 * detail in parentheses.
 */
package bytedance.io.exception;

public class FileAccessException extends Exception {
    public FileAccessException(){

    }

    public FileAccessException(String message){
        super(message);
    }

    private FileAccessException(String message, String detail) {
        super(message + (detail == null?"":" (" + detail + ")"));
    }
}
