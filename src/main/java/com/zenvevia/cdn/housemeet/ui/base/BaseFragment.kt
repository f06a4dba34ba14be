/*
 * Base fragment that inflates a view binding and routes clicks by view id. onCreateView stores the
 * binding from initBind and returns its root. onViewCreated caches the context and host activity,
 * then runs initView, then onViewLister. Only after that does it register the fragment as click
 * listener on every view from bindClickListener, so clicks arrive in onClickListener as ids. The
 * goActivity helpers start another activity from the host and can finish the host.
 */
package com.zenvevia.cdn.housemeet.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<B : ViewBinding> : Fragment(), View.OnClickListener {
    private var ctx: Context? = null
    private var act: BaseActivity<*>? = null
    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before then throws.
     */
    lateinit var binding: B
        protected set

    open fun onViewLister() {}
    protected abstract fun initView()
    protected fun getAct(): BaseActivity<*>? {
        return act
    }

    protected fun setAct(act: BaseActivity<*>?) {
        this.act = act
    }

    protected fun getCtx(): Context? {
        return ctx
    }

    protected fun setCtx(ctx: Context?) {
        this.ctx = ctx
    }

    open fun bindClickListener(): List<View> {
        return arrayListOf()
    }

    protected abstract fun initBind(inflater: LayoutInflater, container: ViewGroup?): B

    open fun onClickListener(id: Int) {}
    override fun onClick(v: View?) {
        v?.let { onClickListener(it.id) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ctx = context
        // The host must be a BaseActivity, because this cast throws for any other context.
        this.act = context as BaseActivity<*>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = initBind(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refreshes ctx and act from the attached state. A failure is only printed, so initView
        // still runs with the values stored in onAttach.
        try {
            ctx = requireContext()
            act = requireActivity() as BaseActivity<*>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initView()
        onViewLister()
        bindClickListener().forEach {
            it.setOnClickListener(this)
        }
    }


    protected fun goActivity(cls: Class<*>, isFinish: Boolean) {
        startActivity(Intent(act, cls))
        if (isFinish) act?.finish()
    }

    protected fun goActivity(
        cls: Class<*>, isFinish: Boolean, vararg acExtras: AcExtra<String, Any>
    ) {
        val intent = Intent(act, cls)
        // Each extra writes its own key and value into the intent before the activity is started.
        acExtras.forEach {
            it.putValue(intent)
        }
        startActivity(intent)
        if (isFinish) act?.finish()
    }

}
