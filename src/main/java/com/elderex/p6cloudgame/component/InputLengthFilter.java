/*
 * Caps the display width of edited text: each char from U+4E00 to U+9FA5 counts 2, any other char
 * counts 1, and an edit that would exceed maxLength is cut short or dropped.
 */
package com.elderex.p6cloudgame.component;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputLengthFilter implements InputFilter {
    private final int maxLength;
    private Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");

    public InputLengthFilter(int maxLength){
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence sourceStr, int start, int end, Spanned dest, int dstart, int dend) {

        int originalWidth = 0;
        int c = dest.length();
        for(int i = 0; i < c; i ++){
            if(i >= dstart && i < dend){
                continue;
            }
            if(isChinese(dest.charAt(i))){
                originalWidth += 2;
            }else{
                originalWidth += 1;
            }
        }

        // The width is taken over dest, excluding the dstart..dend range this edit
        // replaces.
        if(originalWidth >= maxLength){
            return "";
        }

        int remainWidth = maxLength - originalWidth;
        int destLength = sourceStr.length();
        int count = 0;
        // number of source chars that still fit into the remaining width
        int i = 0;
        // Example with maxLength 120, 118 already used and source "ab中": remainWidth is 2, a
        // brings count to 1, b to 2, and 中 to 4, which breaks at i = 2, so "ab" is kept.
        for(; i < destLength; i++){
            if(isChinese(sourceStr.charAt(i))){
                count += 2;
            }else{
                count += 1;
            }
            if(count > remainWidth){
                break;
            }
        }

        if(i > 0){
            return sourceStr.subSequence(start, i);
        }

        // Returning an empty string rejects the edit, as when not even the first char fits.
        return "";
    }

    private boolean isChinese(Character character){
        return 0x9FA5 >= character && character >= 0x4E00;
    }

    private int getChineseCount(String str){
        Matcher matcher = chinesePattern.matcher(str);
        int count = 0;
        while(matcher.find()){
            count++;
        }
        return count;
    }

}
