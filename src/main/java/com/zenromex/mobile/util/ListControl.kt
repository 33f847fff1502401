package com.zenromex.mobile.util

/**
 * Runs the lambda on a fresh ListParam and returns it, like apply.
 */
fun <T,L >
        createParam(run: ListParam<T,L>.() -> Unit):ListParam<T,L>
{
    val param = ListParam<T,L>()
    run(param)
    return param

}

/**
 * No-op function literal of type () -> Unit, usable as a default callback.
 */
val defaultValue 
        = fun(){}
