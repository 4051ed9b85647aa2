package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry

/**
 * The counter suffixes repeat these limits as text, so a change to either limit needs the matching
 * suffix changed too.
 */
const val CHAR_LIMIT_TITLE = 50
const val CHAR_LIMIT_DESC = 1000
const val COUNTER_SUFFIX_TITLE = "/50"
const val COUNTER_SUFFIX_DESC = "/1000"
