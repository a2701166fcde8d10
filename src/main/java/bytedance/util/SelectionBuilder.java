package bytedance.util;

import android.content.ContentResolver;
import android.os.Bundle;

/** Query arguments of a MediaStore query: selection, its arguments, and an optional page. */
public final class SelectionBuilder {
    private SelectionBuilder() {
    }

    /** A limit of zero or less asks for every row, and the offset is then not used. */
    public static Bundle buildQueryArgs(String selection, String[] selectionArgs, int limit, int offset) {
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        if (limit > 0) {
            args.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            args.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
        }
        return args;
    }
}
