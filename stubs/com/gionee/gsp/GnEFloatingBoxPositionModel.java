// Stand-in for the Jinli game service SDK's floating box position (not served by any registry).
package com.gionee.gsp;

public enum GnEFloatingBoxPositionModel {
	LEFT_TOP
}
