/*
 * Builds its children in code in init, with no layout file. A horizontal bar holding the back
 * button, a weighted query field and the clear button fills the frame. isSearchOpen guards
 * showSearch and closeSearch, so their steps (focus, keyboard, visibility, listener call) run once
 * per real open or close. Closing empties the field through setText, and the text watcher passes
 * that change to the query listener before onSearchViewClosed runs.
 */
package photo.translator.camera.translator.ocr.translateall.utils.views

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import photo.translator.camera.translator.ocr.translateall.R

/**
 * A plain search bar laid over a toolbar: a back button, the query field and a clear button.
 * Hidden until showSearch; every text change goes to the query listener, the keyboard's search
 * action to onQueryTextSubmit.
 */
class MaterialSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The submit return value decides the keyboard: false, or having no listener, hides it, while
     * true leaves it open for the listener to handle.
     */
    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String): Boolean
        fun onQueryTextChange(newText: String): Boolean
    }

    /**
     * Called only on a real change of state, since showSearch and closeSearch return early when
     * the bar is already in that state.
     */
    interface SearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
    }

    /**
     * Exposed so callers can restyle it; a click on it closes the search.
     */
    @JvmField
    val mBackBtn: ImageButton = ImageButton(context)

    @JvmField
    val mEmptyBtn: ImageButton = ImageButton(context)

    private val searchText: EditText = EditText(context)
    private var queryTextListener: OnQueryTextListener? = null
    private var searchViewListener: SearchViewListener? = null

    /** True between showSearch and closeSearch. */
    var isSearchOpen = false
        private set

    init {
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL

        mBackBtn.setImageResource(R.drawable.ic_search_back)
        // Colour 0 is transparent, so the button shows no default background.
        mBackBtn.setBackgroundColor(0)
        mBackBtn.setOnClickListener { closeSearch() }

        searchText.setSingleLine(true)
        searchText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchText.setBackgroundColor(0)
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // The clear button shows only while the field has text.
                mEmptyBtn.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                // Every change reaches the listener, including clearing by the button and by
                // closeSearch. The returned Boolean is not used.
                queryTextListener?.onQueryTextChange(text)
            }
        })
        // Only the search action is consumed; returning false for any other action leaves it to
        // the platform.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = searchText.text.toString()
                // The != true check covers both a false return and a missing listener (null), and
                // both hide the keyboard.
                if (queryTextListener?.onQueryTextSubmit(query) != true) hideKeyboard()
                true
            } else {
                false
            }
        }

        mEmptyBtn.setImageResource(R.drawable.ic_search_clear)
        mEmptyBtn.setBackgroundColor(0)
        mEmptyBtn.visibility = View.GONE
        // Clearing goes through the watcher, so the listener hears the empty query and this button
        // hides itself.
        mEmptyBtn.setOnClickListener { searchText.setText("") }

        bar.addView(mBackBtn, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 lets the field take all the space the two buttons leave.
        bar.addView(searchText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(mEmptyBtn, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Starts hidden; only showSearch makes it visible.
        visibility = View.GONE
    }

    /** This bar has no voice input, so only false (what the app passes) is meaningful. */
    fun setVoiceSearch(voiceSearch: Boolean) {
    }

    fun setHint(hint: CharSequence?) {
        searchText.hint = hint
    }

    fun setHintTextColor(color: Int) {
        searchText.setHintTextColor(color)
    }

    /** Sets the cursor where the platform allows it (API 29+); older versions keep their own. */
    fun setCursorDrawable(drawable: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchText.setTextCursorDrawable(drawable)
        }
    }

    fun setTextColor(color: Int) {
        searchText.setTextColor(color)
    }

    /** A long query ends in "…" instead of scrolling. */
    fun setEllipsize(ellipsize: Boolean) {
        // Passing false sets null, which turns ellipsizing off again.
        searchText.ellipsize = if (ellipsize) TextUtils.TruncateAt.END else null
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryTextListener = listener
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }

    fun showSearch() {
        if (isSearchOpen) return
        visibility = View.VISIBLE
        isSearchOpen = true
        // The field is focused before the keyboard is requested, since the keyboard needs a
        // focused view. SHOW_IMPLICIT lets the system decline the request.
        searchText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT)
        searchViewListener?.onSearchViewShown()
    }

    fun closeSearch() {
        if (!isSearchOpen) return
        // Emptied first, so the next open starts blank.
        searchText.setText("")
        searchText.clearFocus()
        // The keyboard is hidden while the field is still attached and has its window token,
        // before the bar goes GONE.
        hideKeyboard()
        visibility = View.GONE
        isSearchOpen = false
        // isSearchOpen is already false when the listener runs, so a listener that calls
        // showSearch reopens the bar.
        searchViewListener?.onSearchViewClosed()
    }

    private fun hideKeyboard() {
        // With flags 0, the keyboard is hidden even if it was shown explicitly.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(searchText.windowToken, 0)
    }
}
