<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>接口政策查询</title>
</head>
<body>
<h2>接口政策查询</h2>
<c:if test="${not empty errorMsg}"><p style="color:red"><c:out value="${errorMsg}"/></p></c:if>
<form method="post" action="list">
  政策来源
  <select name="policySource">
    <option value=""></option>
    <c:forEach items="${sourceMap}" var="s">
      <option value="${fn:escapeXml(s.key)}" <c:if test="${s.key == vo.policySource}">selected</c:if>><c:out value="${s.value}"/></option>
    </c:forEach>
  </select>
  航空公司 <input name="airline" size="3" value="${fn:escapeXml(vo.airline)}">
  出发 <input name="org" size="4" value="${fn:escapeXml(vo.org)}">
  到达 <input name="dst" size="4" value="${fn:escapeXml(vo.dst)}">
  日期 <input name="startDate" size="10" value="${fn:escapeXml(vo.startDate)}">
  航班 <input name="flight" size="7" value="${fn:escapeXml(vo.flight)}">
  舱位 <input name="seatClass" size="3" value="${fn:escapeXml(vo.seatClass)}">
  <button type="submit">查询</button>
</form>

<c:set var="fields" value="policySource,policyType,airline,flight,org,dst,routeType,seatClass,weekdays,startDate,endDate,ticketStartDate,ticketEndDate,ticketType,autoTicket,ticketCost,authOffice,outPolicyId,outPolicyNo,outPolicyComm,outPolicyMemo,outWorkTime,outCancelTime,remark1"/>
<c:if test="${not empty vo.list}">
<form method="post" action="save">
  <input type="hidden" name="policySource" value="${fn:escapeXml(vo.policySource)}">
  <table border="1" cellspacing="0" cellpadding="3">
    <tr><th>政策编号</th><th>航空公司</th><th>出发</th><th>到达</th><th>航班</th><th>舱位</th><th>返点</th><th>有效期</th><th>出票类型</th><th>工作时间</th><th>备注</th></tr>
    <c:forEach items="${vo.list}" var="p" varStatus="i">
    <tr>
      <td><c:out value="${p.outPolicyId}"/></td>
      <td><c:out value="${p.airline}"/></td>
      <td><c:out value="${p.org}"/></td>
      <td><c:out value="${p.dst}"/></td>
      <td><c:out value="${p.flight}"/></td>
      <td><c:out value="${p.seatClass}"/></td>
      <td><c:out value="${p.outPolicyComm}"/></td>
      <td><c:out value="${p.startDate}"/> ~ <c:out value="${p.endDate}"/></td>
      <td><c:out value="${p.ticketType}"/></td>
      <td><c:out value="${p.outWorkTime}"/></td>
      <td><c:out value="${p.outPolicyMemo}"/>
        <c:forTokens items="${fields}" delims="," var="f"><input type="hidden" name="list[${i.index}].${f}" value="${fn:escapeXml(p[f])}"></c:forTokens>
      </td>
    </tr>
    </c:forEach>
  </table>
  <button type="submit">保存政策</button>
</form>
</c:if>
</body>
</html>
