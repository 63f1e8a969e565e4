package cn.weldelia.policy;

/**
 * The WeldeLia policy service, as its locator provides it.
 */
public interface WeldeLiaPolicyServer extends javax.xml.rpc.Service {
}
