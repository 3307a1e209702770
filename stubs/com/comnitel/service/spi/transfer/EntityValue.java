/* Stand-in for the com.comnitel framework's transfer value, which no registry serves. */
package com.comnitel.service.spi.transfer;

import java.io.Serializable;

public interface EntityValue extends Serializable {
}
