/*
 * Holds one public string constant, encodedPayload, for other code to read.
 */
package com.bytedance.cloudplay.gamesdk.mock;

public class EncodedStrings {
    public static final String encodedPayload = "4wCCjXN711APO6pjqMqf3b4Z05e/e9VmgepmzxZPqlir2nlmnfnOD1fUGDKm0GhAayxJQu/pUMDz6GZ6gMLT2wbIs25A0xjsZGBpEbg+GFuODjhKQUA2naJ9mkYrPnwPeoyKFEr2sytLpOxTsQtkFg==";
}
