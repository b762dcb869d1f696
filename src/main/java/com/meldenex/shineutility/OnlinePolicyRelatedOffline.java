package com.meldenex.shineutility;

/** OnlineLinks under its caller's name. */
public class OnlinePolicyRelatedOffline extends OnlineLinks {
}
