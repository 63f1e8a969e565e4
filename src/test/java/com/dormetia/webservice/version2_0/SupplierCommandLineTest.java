package com.dormetia.webservice.version2_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.weldelia.policy.WeldeLiaPolicyServerLocator;
import cn.weldelia.policy.WeldeLiaPolicyServerSoap;
import cn.weldelia.policy.test.TestPolicy;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRService_2_0Locator;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRService_2_0PortType;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataRequest;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataService_2_0Locator;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataService_2_0PortType;
import com.ralvelor.opps.StandInTestSupport;
import com.ralvelor.opps.util.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.xml.rpc.ServiceException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The suppliers' own command-line checks and service locators, at the suppliers' own addresses, which
 * stubs/hosts points at the stand-ins.
 */
public class SupplierCommandLineTest {

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandInTestSupport.startStandIns();
	}

	/**
	 * Swaps System.out for an autoflushing UTF-8 stream and puts the old stream back in finally,
	 * so an exception from the main still leaves later output on the console. The exception then
	 * propagates, and the captured text is lost.
	 */
	private static String printed(Callable<?> run) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			run.call();
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void testPolicyPrintsTheRatesDeletedSince2010() throws Exception {
		// String.split drops trailing empty strings, so the final newline adds no element and a
		// length of two means exactly two printed lines; trim removes any carriage return.
		String[] lines = printed(() -> {
			TestPolicy.main(new String[0]);
			return null;
		}).split("\n");

		assertEquals(2, lines.length);
		assertEquals("30010", lines[1].trim());
	}

	@Test
	public void testSendDataPrintsTheSzxPekPolicies() throws Exception {
		String[] lines = printed(() -> {
			TestSendData.main(new String[0]);
			return null;
		}).split("\n");

		assertEquals("S", lines[1].trim());
		assertEquals("1", lines[2].trim());
		assertEquals("5", lines[3].trim());
		assertEquals(9, lines.length);
	}

	@Test
	public void testSendDataOrderAndSyncChecksAnswer() throws Exception {
		TestSendData data = new TestSendData();
		// Matching "\nS\n1\n" needs S and 1 printed as whole consecutive lines after some earlier
		// line; endsWith needs S to be the last line printed.
		assertTrue(printed(() -> {
			data.synchronizepolicydata();
			return null;
		}).contains("\nS\n1\n"));
		assertTrue(printed(() -> {
			data.createpolicyorderbypnr();
			return null;
		}).endsWith("\nS\n"));
		// Their order numbers are not the stand-in's: it answers F.
		assertTrue(printed(() -> {
			data.getpolicyorderbyorderno();
			return null;
		}).contains("\nF\n"));
		assertTrue(printed(() -> {
			data.payPolicyOrder();
			return null;
		}).contains("\nF\n"));
	}

	/**
	 * Builds a fresh request on every call, so no call sees fields set by another;
	 * SecurityCredential needs no import because it is in this test's package.
	 */
	private static GetPolicyDataRequest policyDataRequest() {
		GetPolicyDataRequest request = new GetPolicyDataRequest();
		request.setAirline("");
		request.setDeparture("SZX");
		request.setArrival("PEK");
		request.setPage(1);
		request.setRowPerPage(100);
		request.setIsIncludeSpecialPolicy("0");
		request.setIsBusinessUnitPolicy("0");
		SecurityCredential credential = new SecurityCredential();
		credential.setAgencyCode("AGENCY_CODE");
		credential.setSign(EncryptUtil.MD5("AGENCY_CODESZXPEK110000SECURITY_CODE"));
		request.setCredential(credential);
		return request;
	}

	@Test
	public void locatorPortsAnswer() throws Exception {
		// Calendar.set with year, month and day keeps the time fields from the moment getInstance
		// was called.
		Calendar since = Calendar.getInstance();
		since.set(2010, Calendar.NOVEMBER, 11);
		WeldeLiaPolicyServerLocator weldelia = new WeldeLiaPolicyServerLocator();
		assertEquals("30010", weldelia.getWeldeLiaPolicyServerSoap().getRateIdByDel(since));
		assertEquals("30010", ((WeldeLiaPolicyServerSoap) weldelia.getPort(WeldeLiaPolicyServerSoap.class)).getRateIdByDel(since));

		GetPolicyDataService_2_0Locator policyData = new GetPolicyDataService_2_0Locator();
		assertEquals("S", policyData.getGetPolicyDataService_2_0HttpPort().getPolicyData(policyDataRequest()).getReturnCode());
		assertEquals(5, ((GetPolicyDataService_2_0PortType) policyData.getPort(GetPolicyDataService_2_0PortType.class))
				.getPolicyData(policyDataRequest()).getPolicyDatasList().length);

		CreatePolicyOrderByPNRService_2_0Locator order = new CreatePolicyOrderByPNRService_2_0Locator();
		CreatePolicyOrderByPNRRequest request = new CreatePolicyOrderByPNRRequest();
		request.setPolicyId(1);
		SecurityCredential credential = new SecurityCredential();
		credential.setAgencyCode("AGENCY_CODE");
		request.setCredential(credential);
		assertEquals("F", order.getCreatePolicyOrderByPNRService_2_0HttpPort().createPolicyOrderByPNR(request).getReturnCode());
		assertEquals("F", ((CreatePolicyOrderByPNRService_2_0PortType) order.getPort(CreatePolicyOrderByPNRService_2_0PortType.class))
				.createPolicyOrderByPNR(request).getReturnCode());
	}

	@Test
	public void locatorsUseTheEndpointSetAndRefuseUnknownPorts() throws Exception {
		WeldeLiaPolicyServerLocator weldelia = new WeldeLiaPolicyServerLocator();
		GetPolicyDataService_2_0Locator policyData = new GetPolicyDataService_2_0Locator();
		CreatePolicyOrderByPNRService_2_0Locator order = new CreatePolicyOrderByPNRService_2_0Locator();
		Calendar since = Calendar.getInstance();
		since.set(2010, Calendar.NOVEMBER, 11);
		weldelia.setEndpointAddress("WeldeLiaPolicyServerSoap", "http://localhost:8000/WeldeLiaPolicyServer.asmx");
		assertEquals("30010", weldelia.getWeldeLiaPolicyServerSoap().getRateIdByDel(since));
		weldelia.setEndpointAddress("WeldeLiaPolicyServerSoap", "http://localhost:9/WeldeLiaPolicyServer.asmx");
		policyData.setEndpointAddress("GetPolicyDataService_2_0HttpPort", "http://localhost:9/getPolicyDataService2.0");
		order.setEndpointAddress("CreatePolicyOrderByPNRService_2_0HttpPort", "http://localhost:9/createPolicyOrderByPNRService2.0");
		// Each call is wrapped in a Callable so that the ports' checked exceptions can be thrown
		// from one loop. fail throws an AssertionError, which the RemoteException catch does not
		// take, so a call that succeeds fails the test.
		for (Callable<?> call : new Callable<?>[] { () -> weldelia.getWeldeLiaPolicyServerSoap().getRateIdByDel(Calendar.getInstance()),
				() -> policyData.getGetPolicyDataService_2_0HttpPort().getPolicyData(policyDataRequest()),
				() -> order.getCreatePolicyOrderByPNRService_2_0HttpPort().createPolicyOrderByPNR(new CreatePolicyOrderByPNRRequest()) }) {
			try {
				call.call();
				fail("no server listens at the endpoint set");
			} catch (RemoteException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("Connection refused"));
			}
		}
		// setEndpointAddress accepts only the locator's own port name; any other name must throw a
		// ServiceException whose message contains Unknown Port.
		for (Callable<?> call : new Callable<?>[] { () -> {
			weldelia.setEndpointAddress("OtherPort", "http://localhost/");
			return null;
		}, () -> {
			policyData.setEndpointAddress("OtherPort", "http://localhost/");
			return null;
		}, () -> {
			order.setEndpointAddress("OtherPort", "http://localhost/");
			return null;
		} }) {
			try {
				call.call();
				fail("an unknown port is refused");
			} catch (ServiceException e) {
				assertTrue(e.getMessage().contains("Unknown Port"));
			}
		}
	}
}
