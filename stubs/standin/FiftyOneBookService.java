package standin;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRReply;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrReply;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.PassengerInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.SegmentInfo;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataReply;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataRequest;
import com.dormetia.webservice.version2_0.getpolicydata.PolicyData;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.FlightNoInfo;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsReply;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsRequest;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoReply;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoRequest;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderReply;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderRequest;
import com.dormetia.webservice.version2_0.synchronizepolicydata.ModifiedPolicyData;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataReply;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataRequest;

/**
 * Stand-in for 51Book's server (the version 2.0 policy and order services), which cannot be had here.
 * StandIns deploys it on port 8000 for the seven service namespaces; the policies come from
 * stubs/51book-policies.tsv, the orders live in memory. Agency code AGENCY_CODE, security code
 * SECURITY_CODE, payment password PASSWORD. The rules are in FiftyOneBookData, since Axis reads this
 * class's bytecode.
 */
public class FiftyOneBookService {

	public static final String[] NAMESPACES = {
			"http://getpolicydata.version2_0.webservice.dormetia.com",
			"http://synchronizepolicydata.version2_0.webservice.dormetia.com",
			"http://getpolicydatabyflights.version2_0.webservice.dormetia.com",
			"http://createpolicyorderbypnr.version2_0.webservice.dormetia.com",
			"http://createpolicyorderbyspecialpnr.version2_0.webservice.dormetia.com",
			"http://paypolicyorder.version2_0.webservice.dormetia.com",
			"http://getpolicyorderbyorderno.version2_0.webservice.dormetia.com" };

	public static final Class<?>[] BEANS = { SecurityCredential.class,
			GetPolicyDataRequest.class, GetPolicyDataReply.class, PolicyData.class,
			SynchronizePolicyDataRequest.class, SynchronizePolicyDataReply.class, ModifiedPolicyData.class,
			GetPolicyDataByFlightsRequest.class, GetPolicyDataByFlightsReply.class, FlightNoInfo.class,
			com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData.class,
			CreatePolicyOrderByPNRRequest.class, CreatePolicyOrderByPNRReply.class, WSPolicyOrder.class, PaymentInfo.class, WSPassenger.class,
			CreatePolicyOrderBySpecialPnrRequest.class, CreatePolicyOrderBySpecialPnrReply.class, PassengerInfo.class, SegmentInfo.class,
			PayPolicyOrderRequest.class, PayPolicyOrderReply.class,
			GetPolicyOrderByOrderNoRequest.class, GetPolicyOrderByOrderNoReply.class };

	private static final FiftyOneBookData DATA = new FiftyOneBookData();

	public GetPolicyDataReply getPolicyData(GetPolicyDataRequest request) throws Exception {
		return DATA.getPolicyData(request);
	}

	public SynchronizePolicyDataReply synchronizePolicyData(SynchronizePolicyDataRequest request) throws Exception {
		return DATA.synchronizePolicyData(request);
	}

	public GetPolicyDataByFlightsReply getPolicyDataByFlights(GetPolicyDataByFlightsRequest request) throws Exception {
		return DATA.getPolicyDataByFlights(request);
	}

	public CreatePolicyOrderByPNRReply createPolicyOrderByPNR(CreatePolicyOrderByPNRRequest request) throws Exception {
		return DATA.createPolicyOrderByPNR(request);
	}

	public CreatePolicyOrderBySpecialPnrReply createPolicyOrderBySpecialPnr(CreatePolicyOrderBySpecialPnrRequest request) throws Exception {
		return DATA.createPolicyOrderBySpecialPnr(request);
	}

	public PayPolicyOrderReply payPolicyOrder(PayPolicyOrderRequest request) {
		return DATA.payPolicyOrder(request);
	}

	public GetPolicyOrderByOrderNoReply getPolicyOrderByOrderNo(GetPolicyOrderByOrderNoRequest request) {
		return DATA.getPolicyOrderByOrderNo(request);
	}
}
