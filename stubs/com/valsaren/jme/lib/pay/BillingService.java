/*
 * Stand-in for the TV platform's billing service, which cannot be had here. It takes no money:
 * every payment is answered cancelled, unless a test has set the answer of the next one.
 */
package com.valsaren.jme.lib.pay;

public final class BillingService {
	/** Answers, as the result_state of GameScreen.onCommonResult. */
	public static final int PAID = 1, FAILED = 2, CANCELLED = 3;
	private static int nextAnswer = CANCELLED;

	private BillingService() {
	}

	/** For tests only: the answer of the next payment; later ones are cancelled again. */
	public static void setNextAnswer(int answer) {
		nextAnswer = answer;
	}

	/** Asks for the payment of the given amount choice and returns its answer. */
	public static int pay(int choice) {
		int answer = nextAnswer;
		nextAnswer = CANCELLED;
		return answer;
	}
}
