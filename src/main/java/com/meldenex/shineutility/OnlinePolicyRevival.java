package com.meldenex.shineutility;

/** OnlinePolicyLoanSurr under its caller's name. */
public class OnlinePolicyRevival extends OnlinePolicyLoanSurr {
}
