package com.zenromex.mobile.mine;

import com.zenromex.mobile.mine.my.join.LSMyJoinDetailActivity;

/**
 * The detail of a sign-up of category 4 or 10 ("CATEGORY" and "orderID" extras): the same order
 * detail as the other categories.
 */
public class LSMyActivityDetailActivity extends LSMyJoinDetailActivity {
}
