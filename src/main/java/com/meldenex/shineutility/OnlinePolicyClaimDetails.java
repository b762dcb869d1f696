package com.meldenex.shineutility;

/** OnlinePolicyLoanSurr under its caller's name. */
public class OnlinePolicyClaimDetails extends OnlinePolicyLoanSurr {
}
