package com.meldenex.shineutility;

/** The menu of Shine's other products: OnlineOtherServices with its own rows. */
public class ShineOtherProducts extends OnlineOtherServices {
	{ layout=R.layout.otherproducts; }
}
