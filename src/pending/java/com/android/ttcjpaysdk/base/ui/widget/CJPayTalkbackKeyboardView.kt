/*
 * Numeric keypad view with digit keys, an X key, a delete key and a done button. Every click goes
 * through a single onClick, which can vibrate and then forwards the key's tag to a KeyListener or
 * the done action to a DoneListener. showDone and showInsurance read the insurance configuration
 * from the settings singleton. When that configuration is shown and getKeyboard returns a
 * non-empty image address, loadInsuranceImage fetches the image asynchronously and reveals it on
 * success. Subclasses pick their own layout by overriding layoutId and their own image field by
 * overriding getKeyboard.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.settings.bean.InsuranceConfiguration
import com.android.ttcjpaysdk.base.imageloader.core.CJPayImageLoader
import com.android.ttcjpaysdk.base.imageloader.core.ImageLoadCallback
import com.android.ttcjpaysdk.base.ui.R

open class CJPayTalkbackKeyboardView @JvmOverloads constructor(
  private val mContext: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

  /**
   * Because inflate is called with attachToRoot true, this holds the keyboard view itself rather
   * than the inflated layout's own root.
   */
  private var mRootView: LinearLayout? = null
  protected var mKeyboardTitleLayout: RelativeLayout? = null
  protected var insuranceImage: ImageView? = null
  protected var doneTextView: TextView? = null
  protected var mLable1: TextView? = null
  protected var mLable2: TextView? = null
  protected var mLable3: TextView? = null
  protected var mLable4: TextView? = null
  protected var mLable5: TextView? = null
  protected var mLable6: TextView? = null
  protected var mLable7: TextView? = null
  protected var mLable8: TextView? = null
  protected var mLable9: TextView? = null
  protected var mLableX: TextView? = null
  protected var mLable0: TextView? = null
  protected var mDeleteBtn: ImageButton? = null
  private var listener: KeyListener? = null
  private var onDoneListener: DoneListener? = null
  private var showX = false
  /**
   * Keeps the last bitmap delivered by a successful load, the same one shown in insuranceImage.
   */
  private var insuranceIcon: Bitmap? = null
  private var insuranceConfiguration: InsuranceConfiguration? = null

  /**
   * When true, each click handled by onClick vibrates for 40 ms, including taps on the background
   * that match no key.
   */
  var canVibrate: Boolean = false
  private var vibrator: Vibrator? = null

  /**
   * The base init reads this property before any subclass initializer has run, so an override must
   * not depend on subclass fields.
   */
  open val layoutId: Int
    get() = R.layout.cj_pay_view_keyboard

  /**
   * Returns the address of the image to load, and null when the configuration is null; subclasses
   * override it to read a different field.
   */
  open fun getKeyboard(insuranceConfiguration: InsuranceConfiguration?): String? {
    return insuranceConfiguration?.keyboard_icon
  }

  init {
    mRootView = LayoutInflater.from(mContext).inflate(layoutId, this, true) as LinearLayout
    mKeyboardTitleLayout = findViewById(R.id.keyboard_title)
    insuranceImage = CJPayTalkbackKeyboardView@ this.findViewById(R.id.keyboard_insurance_image)
    doneTextView = findViewById(R.id.keyboard_done_btn)
    mLable1 = findViewById(R.id.key_lable_1);
    mLable2 = findViewById(R.id.key_lable_2)
    mLable3 = findViewById(R.id.key_lable_3)
    mLable4 = findViewById(R.id.key_lable_4)
    mLable5 = findViewById(R.id.key_lable_5)
    mLable6 = findViewById(R.id.key_lable_6)
    mLable7 = findViewById(R.id.key_lable_7)
    mLable8 = findViewById(R.id.key_lable_8)
    mLable9 = findViewById(R.id.key_lable_9)
    mLableX = findViewById(R.id.key_lable_X)
    mLable0 = findViewById(R.id.key_lable_0)
    mDeleteBtn = findViewById(R.id.key_lable_delete)

    doneTextView?.setOnClickListener(this)
    mLable1?.setOnClickListener(this)
    mLable2?.setOnClickListener(this)
    mLable3?.setOnClickListener(this)
    mLable4?.setOnClickListener(this)
    mLable5?.setOnClickListener(this)
    mLable6?.setOnClickListener(this)
    mLable7?.setOnClickListener(this)
    mLable8?.setOnClickListener(this)
    mLable9?.setOnClickListener(this)
    mLableX?.setOnClickListener(this)
    mLable0?.setOnClickListener(this)
    mDeleteBtn?.setOnClickListener(this)
    // Taps on empty keyboard space also reach onClick; they match no key id, so at most they cause
    // a vibration.
    mRootView?.setOnClickListener(this)
    vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  }

  /**
   * Always reveals the title bar and done button; the insurance image is loaded only when the
   * configuration is shown and has a non-empty address, and this method never hides anything.
   */
  open fun showDone() {
    mKeyboardTitleLayout?.visibility = View.VISIBLE
    doneTextView?.visibility = View.VISIBLE
    val instance = CJPaySettingsManager.getInstance()
    this.insuranceConfiguration = instance.insuranceConfig
    // For example, show = false or a missing configuration skips the load, leaving insuranceImage
    // at whatever visibility the layout or an earlier load gave it.
    if (insuranceConfiguration != null && insuranceConfiguration?.show == true) {
      val keyboard = getKeyboard(insuranceConfiguration)
      if (!TextUtils.isEmpty(keyboard)) {
        loadInsuranceImage()
      }
    }
  }

  /**
   * There are three outcomes: shown with an address hides done, shows the title and loads the
   * image; shown without an address hides the title; no configuration, or not shown, also hides
   * the title.
   */
  fun showInsurance() {
    val instance = CJPaySettingsManager.getInstance()
    this.insuranceConfiguration = instance.insuranceConfig

    if (insuranceConfiguration != null && insuranceConfiguration?.show == true) {
      val keyboard = getKeyboard(insuranceConfiguration)
      if (!TextUtils.isEmpty(keyboard)) {
        doneTextView?.visibility = View.GONE
        mKeyboardTitleLayout?.visibility = View.VISIBLE
        loadInsuranceImage()
      } else {
        mKeyboardTitleLayout?.visibility = View.GONE;
      }
    } else {
      mKeyboardTitleLayout?.visibility = View.GONE;
    }
  }

  fun showX() {
    mLableX?.visibility = View.VISIBLE
  }

  fun hideX() {
    mLableX?.visibility = View.INVISIBLE
  }

  fun setOnKeyListener(listener: KeyListener?) {
    this.listener = listener
  }

  fun setOnDoneListener(listener: DoneListener?) {
    this.onDoneListener = listener
  }

  override fun onClick(v: View) {
    if (canVibrate) {
      vibrator?.vibrate(40L)
    }
    // Done is checked first; the delete key is matched last, and any other id, such as the root
    // view's, falls through silently.
    if (v.id == R.id.keyboard_done_btn) {
      onDoneListener?.onDone()
    } else if (v.id == R.id.key_lable_1
      || v.id == R.id.key_lable_2
      || v.id == R.id.key_lable_3
      || v.id == R.id.key_lable_4
      || v.id == R.id.key_lable_5
      || v.id == R.id.key_lable_6
      || v.id == R.id.key_lable_7
      || v.id == R.id.key_lable_8
      || v.id == R.id.key_lable_9
      || v.id == R.id.key_lable_0 || v.id == R.id.key_lable_X
    ) {
      // the key's tag holds the character it enters
      listener?.onKey(v.tag.toString())
    } else if (v.id == R.id.key_lable_delete) {
      listener?.onDelete()
    }
  }

  /**
   * Reads insuranceConfiguration as set by the most recent showDone or showInsurance call, so one
   * of them must run first, or nothing is loaded.
   */
  private fun loadInsuranceImage() {
    insuranceConfiguration?.let {
      CJPayImageLoader.getInstance()
        .load(getKeyboard(it), object : ImageLoadCallback {
          override fun onSuccess(bitmap: Bitmap?) {
            // A null or recycled bitmap is ignored, so the image keeps its current visibility
            // instead of being hidden.
            if (bitmap != null && !bitmap.isRecycled) {
              insuranceIcon = bitmap
              insuranceImage?.setImageBitmap(insuranceIcon)
              insuranceImage?.visibility = View.VISIBLE
            }
          }

          override fun onFailure(bitmap: Bitmap?) {
            insuranceImage?.visibility = View.GONE
          }
        })
    }
  }

  /**
   * onKey receives the clicked key's tag as text, and onDelete is called for the delete key.
   */
  interface KeyListener {
    fun onKey(key: String)

    fun onDelete()
  }

  /**
   * Called only from a click on the done button.
   */
  interface DoneListener {

    fun onDone()
  }
}
