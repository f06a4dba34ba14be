/*
 * Base type whose subclasses must cancel their pending work in destroy.
 */
package com.zenvevia.cdn.housemeet.presenter

abstract class BasePresenter {
    abstract fun destroy()
}
