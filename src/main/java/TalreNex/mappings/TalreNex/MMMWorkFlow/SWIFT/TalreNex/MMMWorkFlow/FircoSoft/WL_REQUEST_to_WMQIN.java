/*
 * Builds the outbound request for the Firco subflow from a SWIFT workflow message. It copies the
 * message ID and body, sets fixed I/O, application and format fields, and works out ENTITY. ENTITY
 * depends on two switchable-feature flags read through Globals.SwitchableFeatures, and each flag
 * counts as on only when it equals Y, ignoring case.
 */
package TalreNex.mappings.TalreNex.MMMWorkFlow.SWIFT.TalreNex.MMMWorkFlow.FircoSoft;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.MappingScript;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.ScriptContext;

/**
 * Maps messages from Swift WorkFlow to Firco subflow.
 */
public class WL_REQUEST_to_WMQIN implements MappingScript {

	public void doMapping(final Message sourceMsg,final Message targetMsg,
			final ScriptContext context) throws MeridianException {
		
		targetMsg.setField("MESSAGEID", sourceMsg.getString("FIRCO_MESSAGEID"));
		final String cWOutBranch = Globals.SwitchableFeatures("CORE000077","CURRENTLYON", "N", context, sourceMsg);
		System.out.println("Distinguish CW outgoing messages by branch being set is "+cWOutBranch);

		final String cWInBIC = Globals.SwitchableFeatures("CORE000078","CURRENTLYON", "N", context, sourceMsg);
		System.out.println("Distinguish CW incoming messages by BIC Code being set is "+cWInBIC);


		final String hostID = sourceMsg.getString("HostID");
		final String businessEntity = sourceMsg.getString("BusinessEntity");
		final String destinationAddress = sourceMsg.getString("DestinationAddress");
		
		context.logDebug("hostID is {}", new Object[]{hostID});
		context.logDebug("businessEntity  is {}", new Object[]{businessEntity});
		context.logDebug("destinationAddress is {}", new Object[]{destinationAddress});
		
		// A non-empty DestinationAddress settles ENTITY by itself, using the CORE000078 flag. The
		// CORE000077 flag and BusinessEntity are checked only when the address is null or empty.
		// With the deciding flag off, ENTITY falls back to MMM.
		if(destinationAddress != null && !"".equals(destinationAddress))
		{
		    if(cWInBIC.equalsIgnoreCase("Y"))
		    {
		        targetMsg.setField("ENTITY",destinationAddress);
		    }
		    else
		    {
		        targetMsg.setField("ENTITY","MMM");
		    }
		}
		else
		{
		    if(cWOutBranch.equalsIgnoreCase("Y"))
		    {
		        if(businessEntity != null && !"".equals(businessEntity))
		        {
		            // Both parts are trimmed before joining, so HostID "AB " and BusinessEntity "
		            // 01" give ENTITY AB01. Without a business entity, the untrimmed HostID is
		            // used.
		            String entityCode = hostID.trim()+businessEntity.trim();
		            targetMsg.setField("ENTITY",entityCode);
		        }
		        else
		        {
		            targetMsg.setField("ENTITY", hostID);   
		        }        		
		    }

		    else
		    {
		        targetMsg.setField("ENTITY","MMM");
		    }		
		}
		
		targetMsg.setField("IOINDICATOR","O");
		targetMsg.setField("APPCODE","MMM");
		targetMsg.setField("FORMAT","SWIFT");
		targetMsg.setField("MESSAGE", sourceMsg.getString("MESSAGE"));		
	}
}
