package com.obtetro.coloringbynumber.adapter

/** Marks the adapters whose cards take their size from the one they are given (no member is called). */
interface WorkSizeProvider
