package TalreNex.MMMWorkFlow.IntegrationFlow.routings.ReceivedFromSEPA;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Lookup;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.RepeatBlock;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;

/**
 * This Routing Script is for the ReceivedFromSEPA node.
 */
public class GlobalRoutingScript implements RoutingScript {

	/**
	 * Fills routing fields by message type and sends credit transfers, returns and rejects of
	 * credit transfers to SEPA_Mapping. Every message is then routed to PendingAnswer if it is a
	 * recall, or to ProcessedSEPA otherwise.
	 */
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException 
	{
		XmlMessage xmlSourceMsg = (XmlMessage)sourceMsg;
		sourceMsg.setField( "CustomerID", 1d );	//assumes one customer bank

		// A null MeridianMessageType throws a NullPointerException at the first equals call.
		String meridianMessageType = sourceMsg.getString("MeridianMessageType");
		boolean acceptedReject = false;
		boolean isCTMsg = false;
		
		if( meridianMessageType.equals( "Reject" ) ) {

			// Is this a reject to a credit transfer message?
			Double sepaPaymentMessageID = sourceMsg.getDouble("SepaPaymentMessageID");	// if not 0 then this is a 'return' or rejected credit transfer
			Message pacs002 = sourceMsg.getMessage("pacs_002_001_03" );
			RepeatBlock rbMessageRoot = pacs002.getRepeatBlock("FIToFIPmtStsRptS2");
			rbMessageRoot.next();
			RepeatBlock rbOrgnlGrpInfAndSts = rbMessageRoot.getRepeatBlock("OrgnlGrpInfAndSts");
			String stsRsn = "";
			if( rbOrgnlGrpInfAndSts.next() ) {
				// get the status reason
				RepeatBlock rbStsRsnInf = rbOrgnlGrpInfAndSts.getRepeatBlock("StsRsnInf");
				if( rbStsRsnInf.next() ) {
					RepeatBlock rbStsRsn = rbStsRsnInf.getRepeatBlock("Rsn");
					if( rbStsRsn.next() ) {
						stsRsn = rbStsRsn.getString("Cd");
						context.trace("******CDB******  Reject\\pacs002\\OrgnlGrpInfAndSts\\StsRsnInf\\Rsn\\Cd is " + stsRsn );
						// An empty or blank Cd falls back to the proprietary code. The trace above
						// still logs the empty Cd.
						if( stsRsn == null || stsRsn.trim().length() == 0 ) {
							stsRsn = rbStsRsn.getString("Prtry");
							context.trace("******CDB******  Reject\\pacs002\\OrgnlGrpInfAndSts\\StsRsnInf\\Rsn\\Prtry is " + stsRsn );
						}
					}
				}

				// If the group status is 'accept' the message goes to the SYSTEM host
				String grpSts = rbOrgnlGrpInfAndSts.getString("GrpSts");
				// HostID becomes SYSTEM only for ACCP. Any other group status leaves HostID as it
				// was.
				if( grpSts != null && grpSts.equals( "ACCP" ) ) {
					sourceMsg.setField("HostID", "SYSTEM");
				}
					
			}

			// A reject with status code B00 is an accepted reject and is not mapped to an MT103
			if( stsRsn != null && stsRsn.equals( "B00" ) )
			{
				// B00 rejects are never mapped, even when they refer to a credit transfer.
				acceptedReject = true;
				context.trace("******CDB******  Accepted reject message - should not be mapped to MT103's");
			}

			// A null or zero SepaPaymentMessageID marks a reject that is not of a credit transfer,
			// so it is not mapped.
			if( sepaPaymentMessageID != null && sepaPaymentMessageID > 0d ) 
				isCTMsg = true;

		}

		/**
		 *		Credit transfers: fill in the sender, destination and host ID
		 */
		if( meridianMessageType.equals( "CreditTransfer" ) )
		{
			Message source_CreditTransfer = sourceMsg.getMessage("pacs_008_001_02" );
			RepeatBlock rbMessageRoot = source_CreditTransfer.getRepeatBlock("FIToFICstmrCdtTrf");
			rbMessageRoot.next();
			RepeatBlock source_CdtTrfTxInf = rbMessageRoot.getRepeatBlock("CdtTrfTxInf");
			RepeatBlock source_GrpHdr = rbMessageRoot.getRepeatBlock("GrpHdr");

			String source_SenderAddress = sourceMsg.getString("SenderAddress");
			// An existing SenderAddress is kept. With no transactions, the field stays empty.
			if(source_SenderAddress == null || source_SenderAddress.trim().length() == 0 ) {
				// take the sender from the first transaction
				if( source_CdtTrfTxInf.next() ) {
					String sender = Globals.getSenderAddress( source_CdtTrfTxInf );
					sourceMsg.setField( "SenderAddress", sender );
				}
			}

			// Without a group header, neither HostID nor DestinationAddress is touched.
			if( source_GrpHdr.next() ) {
				String destination = sourceMsg.getString("DestinationAddress");
				if ( destination == null || destination.trim().length() == 0 ) 
					destination = Globals.getDestinationAddress( source_GrpHdr );

				context.trace("******CDB******  Destination read from CT = " + destination);

				if( destination != null && ! destination.equals("") ) {
					Lookup SWIFTIncomingRoutingHostId = context.getLookup("SWIFTIncomingRoutingHostId");
					String hostId = "";
					String destinationNoLT = "";
		
					hostId = SWIFTIncomingRoutingHostId.lookup(destination, false);
		            // This retry happens only when the full address is not found. A 12-character
		            // address drops its ninth character, so "ABCDEFGHXJKL" becomes "ABCDEFGHJKL".
		            if( ( hostId == null || hostId.equals("") ) && destination.length() == 12 ) {
		                destinationNoLT = destination.substring(0, 8) + destination.substring(9);
		                hostId = SWIFTIncomingRoutingHostId.lookup(destinationNoLT, false);
		            }
					context.trace("******CDB******  Host ID.  Set on CT = " + hostId);

				// no host found for the destination - default to SYSTEM
					if( hostId == null || hostId.equals("") ) 
						hostId = "SYSTEM";

					sourceMsg.setField("HostID", hostId);
					// This writes back the destination taken from the group header, so later nodes
					// see it.
					sourceMsg.setField("DestinationAddress", destination);
				}
				else
					sourceMsg.setField( "HostID", "SYSTEM" );
			}

		}
		
		/**
		 *  Map credit transfers, returns and rejects of credit transfers
		 *	and set their SEPA message ID
		 */
		if( 
			meridianMessageType.equals( "CreditTransfer" ) ||
			meridianMessageType.equals( "Return" ) ||
			( meridianMessageType.equals( "Reject" ) && !acceptedReject && isCTMsg ) 
		) {
			// Get the Queue
			String source_Queue = sourceMsg.getString("Queue");

			// Do the mapping.
			router.routeTo( "SEPA_Mapping" );

			// Keep the queue.
			sourceMsg.setField("Queue", source_Queue);

			// This is the HostID set above, or SYSTEM, which the SEPA message ID lookup uses.
			String source_HostID = sourceMsg.getString("HostID");
			context.trace("******CDB******  HostID = " + source_HostID);
			
			double source_MessageID = sourceMsg.getDouble("MessageID");

			// Returns and rejects both use the return ID field.
			String fieldName = "SepaReturnMessageID";
			if( meridianMessageType.equals( "CreditTransfer" ) ) 
				fieldName = "SepaPaymentMessageID";

			// Get Sepa Message ID
			context.trace("******CDB******  Getting " + fieldName + " from message " + source_MessageID);

			double sepaMessageID = Globals.getSepaMessageID( context, source_MessageID, fieldName, source_HostID, "MT103", null );
			context.trace("******CDB******  Setting " + fieldName + " to " + sepaMessageID );
			// A zero or negative result leaves the field unchanged.
			if (sepaMessageID > 0d) {
				sourceMsg.setField(fieldName, sepaMessageID);
			}
		}

        // This routing is added for every type, including those already sent to SEPA_Mapping.
        if( meridianMessageType.equals( "Recall" ) ) 
            router.routeTo( "PendingAnswer" );
        else
            router.routeTo( "ProcessedSEPA" );
    }
}
