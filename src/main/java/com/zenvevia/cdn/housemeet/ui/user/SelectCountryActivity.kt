/*
 * Shows a searchable list of countries and dialing codes read from a bundled JSON asset, and
 * returns the tapped one to the caller. initView creates the adapter before loading data. The
 * loaded list mBeans then feeds the full view, the letter index and every search. Non-blank search
 * text shows a filtered copy and hides the index, and clearing the text restores both.
 */
package com.zenvevia.cdn.housemeet.ui.user

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevia.cdn.housemeet.adapters.SelectCountryAdapter
import com.zenvevia.cdn.housemeet.bean.CountryBean
import com.zenvevia.cdn.housemeet.databinding.ActivityCountrySelectBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseActivity
import com.zenvevia.cdn.housemeet.utils.PinyinUtils
import com.zenvevia.cdn.housemeet.utils.ReadAssetsJsonUtil
import com.zenvevia.cdn.housemeet.views.DLSideBar
import java.util.ArrayList
import java.util.Locale

class SelectCountryActivity : BaseActivity<ActivityCountrySelectBinding>(),
    DLSideBar.OnTouchingLetterChangedListener {
    private var selectCountryAdapter: SelectCountryAdapter? = null
    /**
     * Full ordered list. Letter-index positions refer to it, and each search is built from it
     * rather than from the previous result.
     */
    private val mBeans: MutableList<CountryBean> = ArrayList()

    override fun initBind(): ActivityCountrySelectBinding {
        return ActivityCountrySelectBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: initData pushes rows through the adapter with a safe call, so running it
     * before initRecyclerView would leave the list empty.
     */
    override fun initView() {
        initBarAct()
        initRecyclerView()
        initData()
    }

    override fun onViewListener() {
        binding.sbIndex.setOnTouchingLetterChangedListener(this)
        binding.etSearch.addTextChangedListener(mTextWatcher)
        // The adapter is created in initRecyclerView, and if it were still null the safe call
        // would register no handler. A tap sends the chosen bean back under "selectCountry" with
        // RESULT_OK and closes the activity.
        selectCountryAdapter?.setSelectListener { countryBean ->
            val intent: Intent = Intent()
            intent.putExtra("selectCountry", countryBean)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun initRecyclerView() {
        selectCountryAdapter = SelectCountryAdapter(this)
        val manager: LinearLayoutManager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = selectCountryAdapter
    }

    /**
     * Each JSON object supplies zh, code, locale and en. If the asset cannot be read, the list
     * stays empty after the clear.
     */
    private fun initData() {
        mBeans.clear()
        val countryArray = ReadAssetsJsonUtil.getJSONArray(
            this,
            "area_phone_code.json"
        )
        if (countryArray != null) {
            val codeBeans: MutableList<CountryBean> = ArrayList()
            val length = countryArray.length()
            for (i in 0 until length) {
                val countryBean = CountryBean()
                countryBean.name = countryArray.optJSONObject(i).optString("zh")
                countryBean.namePy = PinyinUtils.getPinYin(countryBean.name)
                countryBean.code = countryArray.optJSONObject(i).optString("code")
                countryBean.locale = countryArray.optJSONObject(i).optString("locale")
                countryBean.enName = countryArray.optJSONObject(i).optString("en")
                // 获取姓名拼音首字母
                if (countryBean.name.startsWith("中国")) {
                    val firstNameStr = countryBean.name.substring(0, 1)
                    countryBean.firstSpell = PinyinUtils.getFirstSpell(
                        this, firstNameStr, true
                    )
                    codeBeans.add(countryBean)
                } else {
                    val firstNameStr = countryBean.name.substring(0, 1)
                    countryBean.firstSpell = PinyinUtils.getFirstSpell(
                        this,
                        firstNameStr, false
                    )
                    mBeans.add(countryBean)
                }
            }
            // The two groups are sorted separately, then codeBeans is inserted at index 0 from its
            // last element backwards, which keeps its sorted order on top. For [A, B, C] the
            // inserts give [C…], then [B, C…], then [A, B, C…], followed by the pinyin-sorted
            // rest.
            mBeans.sortWith(CountryBean.ComparatorPY())
            codeBeans.sortWith(CountryBean.ComparatorCode())
            var sizeI = 0
            val sizeCode = codeBeans.size
            while (sizeI < sizeCode) {
                mBeans.add(0, codeBeans[codeBeans.size - 1 - sizeI])
                sizeI++
            }
            selectCountryAdapter?.updateListView(mBeans)
        }
    }

    /**
     * Scans from the top for the first bean whose first letter matches ignoring case, so the
     * pinned entries are checked first. An unmatched letter leaves the scroll position unchanged.
     */
    override fun onTouchingLetterChanged(str: String?) {
        if (str == null || mBeans.size <= 0) {
            return
        }
        var position = -1
        var sizeI = 0
        val size = mBeans.size
        while (sizeI < size) {
            if (mBeans[sizeI].firstSpell
                    .equals(str, ignoreCase = true)
            ) {
                position = sizeI
                break
            }
            sizeI++
        }
        if (position != -1) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    // 根据输入框中的值来过滤数据并更新ListView
    private fun filterContacts(filterStr: String) {
        val filterDateList: MutableList<CountryBean> = ArrayList()
        for (sortModel in mBeans) {
            val name = sortModel.name
            val namePy = sortModel.namePy
            val firstSpell = sortModel.firstSpell
            // Pinyin and first letter match case-insensitively, while the Chinese name uses a
            // plain case-sensitive contains.
            if (isStrInString(namePy, filterStr)
                || name.contains(filterStr)
                || isStrInString(firstSpell, filterStr)
            ) {
                filterDateList.add(sortModel)
            }
        }
        selectCountryAdapter?.updateListView(filterDateList)
    }

    private fun isStrInString(bigStr: String, smallStr: String): Boolean {
        // Both sides are upper-cased with the default locale, so input "ab" matches "xABy".
        return bigStr.uppercase(Locale.getDefault()).contains(smallStr.uppercase(Locale.getDefault()))
    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The trim drops spaces and control characters, so whitespace-only input counts as
            // empty. The index is hidden while filtering because its scroll positions come from
            // mBeans, not from the filtered rows.
            if ("" != s.toString()
                    .trim { it <= ' ' }
            ) {
                filterContacts(s.toString().trim { it <= ' ' })
                binding.sbIndex.visibility=View.GONE
            } else {
                binding.sbIndex.visibility=View.VISIBLE
                selectCountryAdapter?.updateListView(mBeans)
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.etSearch.removeTextChangedListener(mTextWatcher)
    }
}
