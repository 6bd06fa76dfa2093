// Stand-in for the host's workflow queues and the names of their nodes.
package com.misys.meridian.mpm.framework.constant.impl;

public enum Queue {

	INCOMING_FROM_MMM_TO_DIRECTOR("IncomingFromMMMToDirector"),
	MMM_COMPLIANCE_HOLD("MMM_ComplianceHold"),
	MMM_COMPLIANCE_SEND("MMM_ComplianceSend"),
	MMM_INCWLC_DECISION("MMM_IncWLC_Decision"),
	MMM_INWARD_FLOW_QUALIFIER("MMM_InwardFlowQualifier"),
	MMM_ONUSGATEWAY("MMM_OnUsGateway"),
	MMM_ONUSPASSTHROUGH("MMM_OnUsPassThrough"),
	MMM_OUTWARD_FLOW_QUALIFIER("MMM_OutwardFlowQualifier"),
	MMM_REDBUTTONHOLD_IN("MMM_RedButtonHold_In"),
	RECEIVED_FROM_SWIFT("ReceivedFromSwift"),
	SWIFT_ARRIVAL("SwiftArrival"),
	TO_MMM_UNROUTED_INCOMING_MESSAGES("ToMMMUnroutedIncomingMessages"),
	TO_MMM_UNROUTED_OUTGOING_MESSAGES("ToMMMUnroutedOutgoingMessages"),
	TRANSMITTED("Transmitted");

	private final String nodeName;

	Queue(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}
}
