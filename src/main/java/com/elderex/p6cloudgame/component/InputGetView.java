/*
 * An edit text that, once init has run, sends each changed text to SendDataService and stops
 * sending when the keyboard's done, next, go or search action fires.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.elderex.p6cloudgame.service.SendDataService;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

public class InputGetView extends AppCompatEditText{
    private static final String LOG_TAG = TagUtil.buildTag("InputGetView");

    private boolean init = false;
    private String lastStr;
    private boolean enableSendData = false;

    public InputGetView(Context context) {
        super(context);
    }

    /**
     * setText runs before init and enableSendData are set, so on the first call the starting text
     * is not sent, and lastStr records it so the same text is not sent later. The filters are
     * added after setText, so initStr itself is not passed through them.
     */
    public void init(String initStr){
        setText(initStr);
        setVisibility(VISIBLE);
        init = true;
        lastStr = initStr;
        enableSendData = true;
        setFilters(new InputFilter[]{new EmojiFilter(), new InputLengthFilter(120)});
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String currentStr = text.toString();
        if(init && !currentStr.equals(lastStr) && enableSendData){
            LogUtil.i(LOG_TAG, "text changed:" + currentStr);
            SendDataService.sendInputTextUpdateReq(getContext(), currentStr);
            lastStr = currentStr;
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        switch(actionCode){
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
                enableSendData = false;
                lastStr = null;
                LogUtil.i(LOG_TAG, "close input get");
                break;
        }
    }
}
