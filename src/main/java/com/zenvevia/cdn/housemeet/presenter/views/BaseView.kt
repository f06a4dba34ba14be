/*
 * Empty marker interface that MeshNetworkView and RefreshDeviceGroupView extend.
 */
package com.zenvevia.cdn.housemeet.presenter.views

interface BaseView
