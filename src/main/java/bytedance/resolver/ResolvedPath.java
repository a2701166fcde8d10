/*
 * Mutable holder for one path resolution, in one of two forms: a single path, or a source and
 * target pair, each with an integer mode. Each constructor sets only the fields of its own form
 * and leaves the others null, so callers must know which form they hold.
 */
package bytedance.resolver;

import com.meituan.robust.ChangeQuickRedirect;

public class ResolvedPath {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String path;
    private String source;
    private String target;
    private int mode;


    /**
     * Single-path form; source and target stay null.
     */
    public ResolvedPath(String path, int mode){
        this.path = path;
        this.mode = mode;
    }
    /**
     * Pair form; path stays null until setPath is called.
     */
    public ResolvedPath(String source, String target, int mode){
        this.source = source;
        this.target = target;
        this.mode = mode;
    }

    public String getPath(){
        return path;
    }

    public int getMode(){
        return mode;
    }

    public void setPath(String path){
        this.path = path;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public String getSource(){
        return source;
    }

    public void setSource(String source){
        this.source = source;
    }

    public String getTarget(){
        return target;
    }

    public void setTarget(String target){
        this.target = target;
    }
}
