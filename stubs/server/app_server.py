# Stand-in for the app's own server (R.string.serviceUri, http://127.0.0.1:8765/): a small working
# replacement of its interface/*.php endpoints and protocal/ pages. Users, sessions, phone codes,
# sign-ins, certification work orders (photos saved under DATA_DIR/upload/), payments and locations
# are kept in memory; every answer is built from that state.
# Run: python3 stubs/server/app_server.py [DATA_DIR]   (DATA_DIR defaults to target/stub-server)
# The newest version offered by versionUpdate.php comes from APP_VER_CODE (2), APP_VER_NAME (1.1)
# and APP_VER_NUMBER (same as the name).
import datetime
import email.parser
import email.policy
import hashlib
import hmac
import itertools
import json
import mimetypes
import os
import random
import shutil
import sys
import threading
import time
import urllib.parse
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA_DIR = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "target/stub-server")
VER_CODE = int(os.environ.get("APP_VER_CODE", "2"))
VER_NAME = os.environ.get("APP_VER_NAME", "1.1")
VER_NUMBER = os.environ.get("APP_VER_NUMBER", VER_NAME)
WX_APP_ID = "YOUR_WECHAT_APP_ID"  # the id the app registers with WeChat
PAY_KEY = uuid.uuid4().hex.encode()  # signs the payment requests of this run

# Certification classes and their types, by the positions of ActivityRenZheng's two spinners.
CLASSES = [
    ("装修工人", ["水电工", "电焊工", "打墙工", "油漆工", "瓦工", "打孔工", "搬运工", "木工"]),
    ("居家服务", ["疏通下水道", "开锁", "保洁"]),
    ("项目经理", ["项目经理"]),
    ("装饰公司", ["装饰公司"]),
    ("建材商家", ["水电材料", "瓷砖", "防水", "木工材料", "吊顶", "地板", "橱柜", "衣柜", "移门", "油漆材料",
              "墙纸、墙布", "硅藻泥", "窗帘", "封阳台", "美缝", "艺术玻璃接不锈钢", "空调", "智能家居", "洁具",
              "灯具", "房门", "大理石", "软装"]),
    ("设计师", ["设计师"]),
    ("业务员", ["业务员"]),
]
# Work order states: 0 unpaid, 1 paid (or free) and waiting for review, 2 certified, 3 cancelled.
STATES = ["待付款", "待审核", "已认证", "已取消"]
# ActivityMyOrders' tab position (opType) -> order state: 1 待接单 -> 1, 2 待付款 -> 0, 6 已完工 -> 2,
# 7 已取消 -> 3. Tabs 3 待完工, 4 待验收 and 5 待评价 have no certification state; 0 is every order.
TAB_STATE = {1: 1, 2: 0, 6: 2, 7: 3}

LOCK = threading.Lock()
users = {}     # uid (a worker's public id, MarkerBean.sid) -> user
by_wx = {}     # WeChat id -> uid
sessions = {}  # sid -> uid
codes = {}     # phone number -> latest SMS code
orders = {}    # gid -> work order
payments = []  # payment requests
counter = itertools.count(1)  # numbers the work orders


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def ok(info, **extra):
    return dict(err=1, info=info, **extra)


def no(info):
    return {"err": 0, "info": info}


def to_num(s, kind=int):
    try:
        return kind(s)
    except (TypeError, ValueError):
        return None


def session(sid):
    return users.get(sessions.get(sid or ""))


def new_user(wx):
    u = {"uid": uuid.uuid4().hex, "wx": wx, "webName": "", "userPhoto": "", "callNumber": "",
         "regTime": now(), "lastLoginTime": "", "lastTimes": "", "jyCount": 0, "signDays": set(),
         "lat": 0.0, "lon": 0.0, "cityName": "", "cityCode": ""}
    users[u["uid"]] = u
    by_wx[wx] = u["uid"]
    return u


def level(u):
    return "LV%d" % (u["jyCount"] // 100 + 1)


def user_orders(u):
    return [o for o in orders.values() if o["uid"] == u["uid"]]


def open_order(u):
    """The user's latest order that is not cancelled."""
    found = [o for o in user_orders(u) if o["state"] != 3]
    return found[-1] if found else None


def certified(u):
    found = [o for o in user_orders(u) if o["state"] == 2]
    return found[-1] if found else None


def work_type(o):
    return CLASSES[o["rzClass"]][1][o["rzType"]] if o else ""


def user_json(u, sid):
    """The MyInfoBean object stored by the app as myInfo."""
    o = certified(u)
    return {"sid": sid, "callNumber": u["callNumber"], "WXID": u["wx"], "QQID": "",
            "webName": u["webName"], "userPhoto": u["userPhoto"], "regTime": u["regTime"],
            "lastLoginTime": u["lastLoginTime"], "lastTimes": u["lastTimes"],
            "userRzClass": o["rzClass"] if o else 0, "userRzType": o["rzType"] if o else 0,
            "userGz": work_type(o),
            "userRzExpire": o["expire"] if o else 0,
            "locateCityCode": u["cityCode"], "locateCityCity": u["cityName"],
            "lat": u["lat"], "lon": u["lon"], "jyCount": u["jyCount"], "userLevel": level(u)}


def marker_json(u):
    """The MarkerBean object of a worker; its sid is the worker's public id, not a session."""
    o = certified(u)
    return {"sid": u["uid"], "webName": u["webName"], "userPhoto": u["userPhoto"],
            "callNumber": u["callNumber"], "userRzClass": o["rzClass"] if o else 0,
            "userRzType": o["rzType"] if o else 0,
            "userGz": work_type(o),
            "userLevel": level(u), "jyCount": u["jyCount"], "lat": u["lat"], "lon": u["lon"],
            "cityName": u["cityName"], "cityCode": u["cityCode"],
            "userYYPlaceLat": o["lat"] if o else 0.0, "userYYPlaceLon": o["lon"] if o else 0.0}


def order_json(o, sid):
    """The work order as rzUserInfo and MyOrdersBean read it: class, type and sex as the text the app
    shows, userRzExpire as yyyy-MM-dd (empty until certified), photo paths relative to serviceUri."""
    photos = o["photos"] + [""] * (3 - len(o["photos"]))
    expire = str(o["expire"])
    return {"userRzClass": CLASSES[o["rzClass"]][0], "userRzType": work_type(o), "userRzMoney": o["nf"],
            "rzBaoXiang": o["bx"], "userName": o["name"], "userSex": {1: "男", 2: "女"}.get(o["sex"], ""),
            "userBornPlace": o["jg"], "userID": o["idNo"],
            "userMarkerName": o["groupName"], "userYYPlace": o["groupAdress"], "userMarkerInfo": o["yyfw"],
            "userRzState": STATES[o["state"]],
            "userRzExpire": "%s-%s-%s" % (expire[:4], expire[4:6], expire[6:]) if o["expire"] else "",
            "userIDForceImg": photos[0], "userIDBackImg": photos[1], "userYYZZ": photos[2],
            "rzTotalFee": o["totalfee"], "sid": sid, "gid": o["gid"], "state": o["state"]}


def add_order(u, p, files):
    """Stores a work order from RzInfo fields p and saves its photos [(extension, bytes)]."""
    gid = datetime.datetime.now().strftime("%Y%m%d%H%M%S") + "%04d" % next(counter)
    photos = []
    for i, (ext, data) in enumerate(files[:3]):
        path = "upload/%s/%d%s" % (gid, i, ext)
        os.makedirs(os.path.join(DATA_DIR, "upload", gid), exist_ok=True)
        with open(os.path.join(DATA_DIR, path), "wb") as f:
            f.write(data)
        photos.append(path)
    o = {"gid": gid, "uid": u["uid"], "photos": photos, "expire": 0, "time": now()}
    for k in ("rzClass", "rzType", "sex", "nf", "bx"):
        o[k] = to_num(p.get(k)) or 0
    for k in ("lat", "lon"):
        o[k] = to_num(p.get(k), float) or 0.0
    for k in ("name", "idNo", "jg", "groupName", "groupAdress", "yyfw"):
        o[k] = str(p.get(k) or "").strip()
    o["totalfee"] = o["nf"] + o["bx"]
    # Nothing to pay: the order waits for review straight away.
    o["state"] = 0 if o["totalfee"] > 0 else 1
    orders[gid] = o
    return o


def set_location(u, lat, lon, city_name, city_code):
    u.update(lat=lat, lon=lon, cityName=city_name, cityCode=city_code)


# ---- endpoints: each takes the request's fields and answers a dict ----

def login(f):
    if f.get("loginType") != "1":
        return no("不支持的登录方式")
    wx = f.get("user_wx_id", "").strip()
    if not wx:
        return no("微信授权信息不完整")
    u = users[by_wx[wx]] if wx in by_wx else new_user(wx)
    u["webName"] = f.get("user_web_name", "").strip() or u["webName"] or "微信用户"
    u["userPhoto"] = f.get("user_photo", "").strip() or u["userPhoto"]
    u["lastTimes"], u["lastLoginTime"] = u["lastLoginTime"], now()
    sid = uuid.uuid4().hex
    sessions[sid] = u["uid"]
    return ok("登录成功", data=user_json(u, sid))


def call_bind(f):
    u = session(f.get("user_sid"))
    if not u:
        return no("请先登录")
    number = f.get("user_call_number", "").strip()
    if len(number) != 11 or not number.isdigit():
        return no("手机号格式不正确")
    if f.get("regType") == "2":
        code = "%06d" % random.SystemRandom().randrange(1000000)
        codes[number] = code
        print("SMS %s %s" % (number, code), flush=True)  # the SMS gateway
        return ok("验证码已发送至" + number)
    if f.get("regType") == "1":
        code = f.get("user_msg_code", "").strip()
        if not code or codes.get(number) != code:
            return no("验证码错误")
        if any(v["callNumber"] == number and v is not u for v in users.values()):
            return no("该手机号已绑定其他帐号")
        u["callNumber"] = number
        del codes[number]
        return ok("绑定成功")
    return no("未知的请求类型")


def qiandao(f):
    u = session(f.get("user_sid"))
    if not u:
        return no("请先登录")
    today = datetime.date.today().isoformat()
    if today in u["signDays"]:
        return no("今天已经签到过了")
    u["signDays"].add(today)
    u["jyCount"] += 10
    return ok("签到成功，经验+10", jyCount=u["jyCount"])


def update_location(f):
    u = session(f.get("user_sid"))
    if not u:
        return no("请先登录")
    lat, lon = to_num(f.get("locationLat"), float), to_num(f.get("locationLon"), float)
    if lat is None or lon is None:
        return no("位置信息不正确")
    set_location(u, lat, lon, f.get("localCityName", "").strip(), f.get("localCityCode", "").strip())
    return ok("位置已更新")


def info_list(f):
    # requestClass is a certification class (ActivityRenZheng's class positions; FragmentTabZxfw
    # sends 0, the 装修工人); requestType is a type of that class, any negative value meaning every
    # type (its default -1 is the 全部 tab).
    cls, typ = to_num(f.get("requestClass")), to_num(f.get("requestType"))
    city = f.get("requestCityCode", "").strip()
    if cls is None or typ is None or not city:
        return no("请求参数不正确")
    found = []
    for u in users.values():
        o = certified(u)
        if (o and o["rzClass"] == cls and (typ < 0 or o["rzType"] == typ) and u["cityCode"] == city
                and (u["lat"] or u["lon"])):
            found.append(marker_json(u))
    return ok("共%d条数据" % len(found), data=found)


def gj_info(f):
    if not session(f.get("my_sid")):
        return no("请先登录")
    u = users.get(f.get("gj_sid", "").strip())
    if not u:
        return no("没有找到该用户")
    return ok("", data=marker_json(u))


def my_rz_info(f):
    u = session(f.get("sid"))
    if not u:
        return no("请先登录")
    o = open_order(u)
    if not o:
        return {"err": 2, "info": "您还没有提交认证资料"}
    return ok("", data=order_json(o, f["sid"]))


def user_rz(f, files):
    try:
        p = json.loads(f.get("parms", ""))
    except ValueError:
        return no("认证资料格式不正确")
    u = session(p.get("sid"))
    if not u:
        return no("你还没有登录，请先登录")
    if not u["callNumber"]:
        return no("当前帐号没有绑定手机号，不能进行认证操作")
    if open_order(u):
        return no("您已经提交过认证工单，请勿重复提交")
    cls, typ = to_num(p.get("rzClass")), to_num(p.get("rzType"))
    if cls is None or not 0 <= cls < len(CLASSES) or typ is None or not 0 <= typ < len(CLASSES[cls][1]):
        return no("认证类别不正确")
    company = cls in (3, 4)
    checks = [("name", "姓名不能为空"), ("jg", "籍贯不能为空")]
    if company:
        checks += [("groupName", "公司名称不能为空"), ("groupAdress", "公司地址不能为空"), ("yyfw", "营业范围不能为空")]
    for key, msg in checks:
        if not str(p.get(key) or "").strip():
            return no(msg)
    if len(str(p.get("idNo") or "").strip()) != 18:
        return no("身份证号不符合要求！")
    if len(files) < 2:
        return no("请上传身份证正反面照片")
    if company and len(files) < 3:
        return no("营业执照没有上传")
    return ok("提交成功", data=add_order(u, p, files)["gid"])


def rz_del(f):
    u = session(f.get("sid"))
    if not u:
        return no("请先登录")
    o = orders.get(f.get("gid", ""))
    if not o or o["uid"] != u["uid"]:
        return no("工单不存在")
    if o["state"] != 0:
        return no("只能删除未付款的工单")
    del orders[o["gid"]]
    shutil.rmtree(os.path.join(DATA_DIR, "upload", o["gid"]), ignore_errors=True)
    return ok("认证工单已删除")


def get_gid(f):
    u = session(f.get("sid"))
    if not u:
        return no("请先登录")
    op = to_num(f.get("opType"))
    if op is None:
        return no("请求参数不正确")
    found = [o for o in user_orders(u) if op == 0 or o["state"] == TAB_STATE.get(op)]
    if not found:
        return no("暂无相关工单")
    return ok("共%d条工单" % len(found), data=[order_json(o, f["sid"]) for o in reversed(found)])


def payment(f, method):
    """Records a payment request for an unpaid order of the user; nothing here marks it paid."""
    u = session(f.get("sid"))
    if not u:
        return None, no("请先登录")
    o = orders.get(f.get("gid", ""))
    if not o or o["uid"] != u["uid"]:
        return None, no("工单不存在")
    if o["state"] != 0:
        return None, no("该工单不需要支付")
    fee = to_num(f.get("totalfee"), float)
    if not fee or fee <= 0:
        return None, no("支付金额不正确")
    pay = {"no": "%s%02d" % (o["gid"], len(payments) + 1), "gid": o["gid"], "method": method,
           "body": f.get("body", "").strip() or CLASSES[o["rzClass"]][0], "fee": fee, "time": now()}
    payments.append(pay)
    return pay, None


def alipay(f):
    pay, refused = payment(f, "alipay")
    if refused:
        return refused
    biz = json.dumps({"out_trade_no": pay["no"], "total_amount": "%.2f" % pay["fee"], "subject": pay["body"],
                      "product_code": "QUICK_MSECURITY_PAY"}, ensure_ascii=False, separators=(",", ":"))
    params = sorted({"app_id": "stand-in", "method": "alipay.trade.app.pay", "charset": "utf-8",
                     "sign_type": "HMAC-SHA256", "timestamp": pay["time"], "version": "1.0",
                     "biz_content": biz}.items())
    content = "&".join("%s=%s" % kv for kv in params)
    sign = hmac.new(PAY_KEY, content.encode(), hashlib.sha256).hexdigest()
    return ok("", orderInfo=urllib.parse.urlencode(params + [("sign", sign)]))


def wxpay(f):
    pay, refused = payment(f, "wxpay")
    if refused:
        return refused
    req = {"appid": WX_APP_ID, "partnerid": "1000000001", "prepayid": "wx" + uuid.uuid4().hex,
           "package": "Sign=WXPay", "noncestr": uuid.uuid4().hex, "timestamp": str(int(time.time()))}
    pay["prepayid"] = req["prepayid"]
    content = "&".join("%s=%s" % kv for kv in sorted(req.items())) + "&key=" + PAY_KEY.decode()
    req["sign"] = hashlib.md5(content.encode()).hexdigest().upper()
    del req["package"]
    return ok("", **req)


def version_update(f):
    return ok("最新版本为" + VER_NAME, verCode=VER_CODE, verName=VER_NAME, verNumber=VER_NUMBER)


ENDPOINTS = {"login.php": login, "callBind.php": call_bind, "qiandao.php": qiandao,
             "updateLocation.php": update_location, "getInfoList.php": info_list, "getGjInfo.php": gj_info,
             "getMyRzInfo.php": my_rz_info, "rzdel.php": rz_del, "getGid.php": get_gid,
             "alipay.php": alipay, "wxpay.php": wxpay, "versionUpdate.php": version_update}

PAGE = ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" '
        'content="width=device-width"><title>%s</title></head><body><h3>%s</h3>%s</body></html>')
PAGES = {
    "protocalRealInfo.html": ("注册使用条款和隐私协议", "".join("<p>%s</p>" % s for s in [
        "一、用户提交的实名认证资料（姓名、身份证号、籍贯、身份证照片、营业执照等）须真实有效，仅用于会员资格审核。",
        "二、平台妥善保存用户资料，未经用户同意不向第三方提供，法律法规另有规定的除外。",
        "三、认证年费在审核通过后生效，有效期一年；资料不实的，平台有权取消认证。"])),
    "protocalBx.html": ("代买保险协议", "".join("<p>%s</p>" % s for s in [
        "一、勾选代买保险的装修工人，由平台代为购买一年期意外伤害保险，费用200元，与认证年费一并支付。",
        "二、保险自认证审核通过之日起生效，保险责任以保险公司出具的保单为准。",
        "三、认证未通过的，代买保险费用全额退还。"])),
}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, fmt, *args):
        print("%s %s" % (now(), fmt % args), flush=True)

    def answer(self, status, ctype, data):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        path = urllib.parse.urlparse(self.path).path
        name = path[len("/protocal/"):] if path.startswith("/protocal/") else None
        if name in PAGES:
            title, body = PAGES[name]
            return self.answer(200, "text/html; charset=utf-8", (PAGE % (title, title, body)).encode())
        file = os.path.normpath(os.path.join(DATA_DIR, urllib.parse.unquote(path).lstrip("/")))
        if path.startswith("/upload/") and file.startswith(DATA_DIR + os.sep) and os.path.isfile(file):
            with open(file, "rb") as fp:
                data = fp.read()
            return self.answer(200, mimetypes.guess_type(file)[0] or "application/octet-stream", data)
        self.answer(404, "text/plain; charset=utf-8", b"not found")

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0], 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_POST(self):
        path = urllib.parse.urlparse(self.path).path
        name = path[len("/interface/"):] if path.startswith("/interface/") else None
        if name not in ENDPOINTS and name != "userRz.php":
            return self.answer(404, "text/plain; charset=utf-8", b"not found")
        body, ctype = self.read_body(), self.headers.get("Content-Type", "")
        fields, files = {}, []
        if ctype.startswith("multipart/form-data"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            for part in msg.iter_parts():
                data = part.get_payload(decode=True) or b""
                if part.get_filename() is not None:
                    files.append((os.path.splitext(part.get_filename())[1].lower() or ".jpg", data))
                else:
                    fields[part.get_param("name", header="content-disposition")] = data.decode("utf-8")
        else:
            fields = {k: v[0] for k, v in urllib.parse.parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        with LOCK:
            result = user_rz(fields, files) if name == "userRz.php" else ENDPOINTS[name](fields)
        self.answer(200, "application/json; charset=utf-8", json.dumps(result, ensure_ascii=False).encode())


def seed():
    """A few certified workers in 芜湖 (city code 0553), so the map has something to show."""
    workers = [("张师傅", 0, 0, 31.3352, 118.3760, 120), ("李师傅", 0, 7, 31.3401, 118.3889, 260),
               ("王师傅", 0, 3, 31.3290, 118.3712, 60), ("赵师傅", 0, 4, 31.3445, 118.3805, 180),
               ("陈阿姨", 1, 2, 31.3318, 118.3921, 90)]
    expire = int((datetime.date.today() + datetime.timedelta(days=365)).strftime("%Y%m%d"))
    for i, (name, cls, typ, lat, lon, jy) in enumerate(workers):
        u = new_user("seed-worker-%d" % (i + 1))
        u.update(webName=name, callNumber="1385530000%d" % (i + 1), jyCount=jy)
        set_location(u, lat, lon, "芜湖市", "0553")
        o = add_order(u, {"rzClass": cls, "rzType": typ, "sex": 1, "name": name, "jg": "安徽省 - 芜湖市",
                          "lat": lat, "lon": lon}, [])
        o.update(state=2, expire=expire)


if __name__ == "__main__":
    seed()
    server = ThreadingHTTPServer(("127.0.0.1", 8765), Handler)
    print("app server on http://127.0.0.1:8765/, data in %s" % DATA_DIR, flush=True)
    server.serve_forever()
