// Stand-in for the React Native engine (no JavaScript runs): asks the host whether page images are resized.
package com.facebook.react.views.image;

public class ReactImageView {
    public interface ImageResizeInterface {
        boolean shouldResize();
    }

    private static ImageResizeInterface imageResizeInterface;

    public static void setImageResizeInterface(ImageResizeInterface resizeInterface) {
        imageResizeInterface = resizeInterface;
    }

    public static boolean shouldResize() {
        return imageResizeInterface != null && imageResizeInterface.shouldResize();
    }
}
