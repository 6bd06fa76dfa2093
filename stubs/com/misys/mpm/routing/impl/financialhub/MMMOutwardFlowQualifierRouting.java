// Stand-in for the routing library: the outgoing flow qualifier, by the same rule as the incoming one.
package com.misys.mpm.routing.impl.financialhub;

public class MMMOutwardFlowQualifierRouting extends MMMInwardFlowQualifierRouting {

	public MMMOutwardFlowQualifierRouting(String nextNode, String unroutedNode) {
		super(nextNode, unroutedNode);
	}
}
