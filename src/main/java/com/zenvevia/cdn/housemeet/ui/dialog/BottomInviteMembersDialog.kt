/*
 * Bottom dialog where the user picks one of two radios, rd_owner or rd_member, reported as a
 * boolean. isMember is true exactly when rd_owner is checked. The radio group listener and the two
 * row taps keep it in step with the radios. Confirm dismisses and passes the flag to the listener,
 * while cancel only dismisses and leaves the flag as it was. showDialog checks the radio that
 * matches the stored flag, so a reused dialog opens on the last choice, including one made before
 * a cancel.
 */
package com.zenvevia.cdn.housemeet.ui.dialog

import android.content.Context
import android.os.Bundle
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.databinding.LayoutBottomInviteMembersDialogBinding
import com.zenvevia.cdn.housemeet.ui.base.BaseBottomFullDialog

class BottomInviteMembersDialog @JvmOverloads constructor(context: Context) :
    BaseBottomFullDialog<LayoutBottomInviteMembersDialogBinding>(context) {

    /**
     * Defaults to a no-op until setOnDialogListener is called.
     */
    private var listener: (isMember: Boolean) -> Unit = {}

    private var isMember = false

    override fun initBind(): LayoutBottomInviteMembersDialogBinding {
        return LayoutBottomInviteMembersDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)

        // This runs before the change listener is attached, so the initial check only reflects
        // isMember and does not write back to it.
        if (isMember)
            binding.rdSelect.check(R.id.rd_owner)
        else
            binding.rdSelect.check(R.id.rd_member)

        binding.run {
            // Fires for programmatic checks as well, such as from the rows or showDialog, and sets
            // the flag true only for rd_owner.
            rdSelect.setOnCheckedChangeListener { group, checkedId ->
                isMember = checkedId == R.id.rd_owner
            }
            // The flag is set directly as well, so it is correct even when that radio was already
            // checked and no change event fires.
            lrMembers.setOnClickListener {
                rdSelect.check(R.id.rd_member)
                isMember = false
            }
            lrOwner.setOnClickListener {
                rdSelect.check(R.id.rd_owner)
                isMember = true
            }
            btConfirm.setOnClickListener {
                dismissDialog()
                listener(isMember)
            }
            btCancel.setOnClickListener {
                dismissDialog()
            }
        }
    }

    fun setOnDialogListener(listener: ((isMember: Boolean) -> Unit)): BottomInviteMembersDialog {
        this.listener = listener
        return this
    }

    fun showDialog() {
        dismissDialog()
        // This syncs the radios before super.show(), so the shown state always matches what
        // confirm would report.
        if (isMember)
            binding.rdSelect.check(R.id.rd_owner)
        else
            binding.rdSelect.check(R.id.rd_member)
        super.show()
    }

    fun dismissDialog() {
        if (isShowing)
            super.dismiss()
    }

}
