/*
 * Shows a row of profile tags (a gender/age block, a city and a school) inflated from a layout.
 * setTags fills and reveals the tags, then posts a runnable that runs after layout, when measured
 * widths are known. The runnable sums the widths and margins of the visible tags and, if the sum
 * exceeds 216dp, shortens the city and/or school text with a trailing "..." one character at a
 * time until it fits or runs out. The full strings are kept in fields because the TextViews may
 * end up holding the shortened text.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openprofile.DisplayUtils;
import com.bytedance.sdk.open.aweme.openprofile.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserTagLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout genderAgeLayout;
    private TextView ageText;
    private ImageView genderIcon;
    private TextView cityText;
    private TextView schoolText;
    private int maxWidth = (int) DisplayUtils.dp2px(getContext(), 216);
    /**
     * Full, untruncated city and school strings; the runnable always cuts from these, never from
     * the TextView contents.
     */
    private String city;
    private String school;

    public UserTagLayout(Context context) {
        this(context, null);
    }

    public UserTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so the child views are always inflated once per
     * instance.
     */
    public UserTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d75af24135faee4cf733fa2b4e96b5f3") != null) {
            return;
        }
        // Attaching to this means the inflated root is this layout, and the lookups below search
        // its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.open_profile_user_tag_layout, this,
                true);
        genderAgeLayout = root.findViewById(R.id.gender_age_ll);
        ageText = root.findViewById(R.id.user_age_tv);
        genderIcon = root.findViewById(R.id.user_gender_iv);
        cityText = root.findViewById(R.id.user_city_tv);
        schoolText = root.findViewById(R.id.user_school_tv);
    }

    /**
     * Gender 1 and 2 pick two different icons; any other positive gender hides the block again.
     * Example: gender 3, age 20 makes the block visible, sets "20", then sets it GONE. An age
     * below 0 or gender of 0 or less leaves the block's visibility unchanged.
     */
    public void setTags(int gender, int age, final String city, final String school) {
        if (PatchProxy.proxy(new Object[]{new Integer(gender), new Integer(age), city, school}, this,
                changeQuickRedirect, false, "e6004a40584b6274aba9aa16c9613213") != null) {
            return;
        }
        if (age > -1 && gender > 0) {
            genderAgeLayout.setVisibility(View.VISIBLE);
            ageText.setText(String.valueOf(age));
            if (gender == 1) {
                genderIcon.setImageResource(R.drawable.open_profile_app_common_male_icon);
            } else if (gender == 2) {
                genderIcon.setImageResource(R.drawable.open_profile_app_common_female_icon);
            } else {
                genderAgeLayout.setVisibility(View.GONE);
            }
        }
        // TextUtils.isEmpty treats null and "" alike; an empty value leaves the previous text,
        // visibility and stored string untouched.
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
            cityText.setText(city);
            cityText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(school)) {
            this.school = school;
            schoolText.setText(school);
            schoolText.setVisibility(View.VISIBLE);
        }

        // 布局完成后，超出最大宽度时截断城市和学校文本
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "14fdf9aca99ff1d0b4377ddf26bbc296") != null) {
                    return;
                }
                // The local width limit shadows the field of the same name.
                int maxWidth = (int) DisplayUtils.dp2px(getContext(), 216);
                int totalWidth = 0;

                boolean isGenderAgeVisible = genderAgeLayout.getVisibility() != GONE;
                if (isGenderAgeVisible) {
                    totalWidth += genderAgeLayout.getWidth();
                    LayoutParams params = (LayoutParams) genderAgeLayout.getLayoutParams();
                    totalWidth += (params.leftMargin + params.rightMargin);
                }
                boolean isCityVisible = cityText.getVisibility() != GONE;
                int cityWidth = 0;
                int cityMargin = 0;
                int cityPadding = 0;
                if (isCityVisible) {
                    LayoutParams params = (LayoutParams) cityText.getLayoutParams();
                    cityMargin = params.leftMargin + params.rightMargin;
                    // Padding is kept apart because getMeasuredWidth already includes it; the
                    // branches below add it back when they swap the measured width for a bare text
                    // width.
                    cityPadding = cityText.getTotalPaddingLeft() + cityText.getTotalPaddingRight();
                    cityWidth = cityText.getMeasuredWidth();
                }

                boolean isSchoolVisible = schoolText.getVisibility() != GONE;
                int schoolWidth = 0;
                int schoolMargin = 0;
                int schoolPadding = 0;
                if (isSchoolVisible) {
                    LayoutParams params = (LayoutParams) schoolText.getLayoutParams();
                    schoolMargin = params.leftMargin + params.rightMargin;
                    schoolPadding = schoolText.getTotalPaddingLeft() + schoolText.getTotalPaddingRight();
                    schoolWidth = schoolText.getMeasuredWidth();
                }
                // Paddings are not added here since measured widths already contain them.
                totalWidth += schoolWidth + cityWidth + cityMargin + schoolMargin;

                if (totalWidth > maxWidth) {
                    if (isCityVisible && !isSchoolVisible) {
                        TextPaint paint = cityText.getPaint();
                        // The first trial already drops the last character, so a single-character
                        // city becomes just "...".
                        int end = UserTagLayout.this.city.length() - 1;
                        int width = (int) paint.measureText(
                                UserTagLayout.this.city.subSequence(0, end) + "...");
                        int extraWidth = totalWidth - cityWidth;
                        // Example: gender block 110 px with margins, city measured 600 px with 20
                        // px padding and no margin, limit 648: total 710 overflows, usedWidth is
                        // 130, so the city text plus "..." must measure at most 518 px.
                        int usedWidth = extraWidth + cityPadding;
                        // Stops at end 0, leaving "..." alone even if that still does not fit.
                        while (width + usedWidth > maxWidth && end > 0) {
                            width = (int) paint.measureText(
                                    UserTagLayout.this.city.subSequence(0, --end) + "...");
                        }
                        cityText.setText(UserTagLayout.this.city.subSequence(0, end) + "...");
                    } else if (!isCityVisible && isSchoolVisible) {
                        TextPaint paint = schoolText.getPaint();
                        // Same trimming as the city-only branch, applied to the school text.
                        int end = UserTagLayout.this.school.length() - 1;
                        int width = (int) paint.measureText(
                                UserTagLayout.this.school.subSequence(0, end) + "...");
                        int extraWidth = totalWidth - schoolWidth;
                        int usedWidth = extraWidth + schoolPadding;
                        while (width + usedWidth > maxWidth && end > 0) {
                            width = (int)
                                    paint.measureText(
                                            UserTagLayout.this.school.subSequence(0, --end) + "...");
                        }
                        schoolText.setText(UserTagLayout.this.school.subSequence(0, end) + "...");
                    } else if (isCityVisible && isSchoolVisible) {
                        TextPaint cityPaint = cityText.getPaint();
                        TextPaint schoolPaint = schoolText.getPaint();
                        // Both start at full length without "...", so a text the loop never
                        // shortens keeps its original form.
                        int schoolEnd = UserTagLayout.this.school.length();
                        int schoolProcessedWidth = (int) schoolPaint.measureText(
                                "" + UserTagLayout.this.school.subSequence(0, schoolEnd));

                        int cityEnd = UserTagLayout.this.city.length();
                        int cityProcessedWidth = (int) cityPaint.measureText(
                                "" + UserTagLayout.this.city.subSequence(0, cityEnd));

                        // What remains is the gender/age block with margins plus the text margins.
                        int extraWidth = totalWidth - cityWidth - schoolWidth;
                        int usedWidth = extraWidth + schoolPadding + cityPadding;
                        // The loop stops as soon as either text reaches zero characters, so the
                        // row can still overflow.
                        while ((schoolProcessedWidth + cityProcessedWidth + usedWidth) > maxWidth
                                && cityEnd > 0
                                && schoolEnd > 0) {
                            // Trims whichever text has more characters left; ties trim school.
                            // Example: city 8 and school 5 characters: city goes 7, 6, 5, then
                            // school 4, city 4, school 3, alternating from there.
                            if (cityEnd > schoolEnd) {
                                cityProcessedWidth = (int)
                                        cityPaint.measureText(
                                                UserTagLayout.this.city.substring(0, --cityEnd) + "...");
                            } else {
                                schoolProcessedWidth = (int)
                                        schoolPaint.measureText(
                                                UserTagLayout.this.school.substring(0, --schoolEnd) + "...");
                            }
                        }
                        // An untouched text is restored in full; a shortened one gets "...".
                        cityText.setText(
                                cityEnd == UserTagLayout.this.city.length()
                                        ? UserTagLayout.this.city
                                        : UserTagLayout.this.city.subSequence(0, cityEnd) + "...");
                        if (schoolEnd != UserTagLayout.this.school.length()) {
                            schoolText.setText(UserTagLayout.this.school.subSequence(0, schoolEnd) + "...");
                        } else {
                            schoolText.setText(UserTagLayout.this.school);
                        }
                    }
                    // Runs only when the row overflowed and text was changed.
                    UserTagLayout.this.invalidate();
                }
            }
        });
    }
}
