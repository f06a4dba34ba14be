/*
 * Callbacks for the per-node and overall results of a group refresh, or its failure; none has a
 * default body.
 */
package com.zenvevia.cdn.housemeet.presenter.views

import com.ixlefen.sdk.model.MeshNodeModel

interface RefreshDeviceGroupView : BaseView {
    fun onSingleRefreshComplete(meshNodeModel: MeshNodeModel)

    fun onAllRefreshComplete()

    fun onRefreshFail()
}
