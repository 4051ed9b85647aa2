package com.ralravo.dss.husqiot.common;

/**
* Exception which will be exposed by the stable interface in case no more specific exception
* applies. 
*/
public class HusqiotException extends RuntimeException {

  /**
   * Fixed so serialized instances stay compatible while the class shape is unchanged.
   */
  private static final long serialVersionUID = 7653196537101698148L;

  public HusqiotException(String arg0, Throwable wrapped) {
    super(arg0, wrapped);
  }

  public HusqiotException(String arg0) {
    super(arg0);
  }

}
