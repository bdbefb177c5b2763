// Replacement for afinal's request parameters (afinal is not served): the download sends none.
package net.tsz.afinal.http;

public class AjaxParams {
}
