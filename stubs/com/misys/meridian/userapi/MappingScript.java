// Stand-in for the script API: the host calls doMapping to fill a target message from a source.
package com.misys.meridian.userapi;

import com.misys.meridian.shared.MeridianException;

public interface MappingScript {

	void doMapping(Message sourceMsg, Message targetMsg, ScriptContext context) throws MeridianException;
}
