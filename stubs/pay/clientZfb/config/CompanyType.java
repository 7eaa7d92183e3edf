package pay.clientZfb.config;

/** Stand-in for the billing module's company setting: which company's goods and orders are used. */
public enum CompanyType {
    duia
}
