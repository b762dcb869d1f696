package com.meldenex.shineutility;

/** OnlinePolicyLoanSurr under its caller's name. */
public class OnlinePolicyStatus extends OnlinePolicyLoanSurr {
}
