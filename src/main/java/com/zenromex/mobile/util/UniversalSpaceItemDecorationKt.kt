/*
 * Each function creates one kind of builder, runs the caller's block on it as receiver, and
 * returns the built decoration.
 */
package com.zenromex.mobile.util

inline fun defaultBuilder(buildBuild: UniversalSpaceItemDecoration.Builder.() -> Unit) : UniversalSpaceItemDecoration {
    return UniversalSpaceItemDecoration.Builder().apply(buildBuild).build()
}

/**
 * Use for linear lists that need distinct first- and last-item spacing.
 */
inline fun linearBuilder(buildBuild: UniversalSpaceItemDecoration.LinearBuilder.() -> Unit) : UniversalSpaceItemDecoration {
    return UniversalSpaceItemDecoration.LinearBuilder().apply(buildBuild).build()
}

inline fun gridBuilder(buildBuild: UniversalSpaceItemDecoration.GridBuilder.() -> Unit)  : UniversalSpaceItemDecoration{
    return UniversalSpaceItemDecoration.GridBuilder().apply(buildBuild).build()
}
