package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import java.math.BigDecimal;

/**
 * Payment of a 51Book order: the amount to settle and, once paid, the trade and the payer's account.
 */
public class PaymentInfo {

	/**
	 * Exact decimal amount. Compare it with compareTo, since equals also weighs scale: 10.0 and
	 * 10.00 are not equal.
	 */
	private BigDecimal settlePrice;

	private String tradeNo;

	private String payerAccount;

	public BigDecimal getSettlePrice() {
		return settlePrice;
	}

	public void setSettlePrice(BigDecimal settlePrice) {
		this.settlePrice = settlePrice;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getPayerAccount() {
		return payerAccount;
	}

	public void setPayerAccount(String payerAccount) {
		this.payerAccount = payerAccount;
	}
}
