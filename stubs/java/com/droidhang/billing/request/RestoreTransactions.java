/* Stand-in for the billing library's restore request: never sent here. */
package com.droidhang.billing.request;

public class RestoreTransactions {
}
